/*
 * Gson TypeToken subclass that keeps the type List<HomeBannerModel> at runtime, so a JSON array
 * parses into banner models.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.model.HomeBannerModel;

import java.util.List;

public class HomeBannerListType extends TypeToken<List<HomeBannerModel>> {
    public HomeBannerListType(HomeActivity homeActivity) {
    }
}

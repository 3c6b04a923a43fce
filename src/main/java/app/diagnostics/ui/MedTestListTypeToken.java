/*
 * Subclassing TypeToken captures List<TestPreviewModel> as a generic type, so Gson can read a JSON
 * array into it.
 */
package app.diagnostics.ui;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import java.util.List;

public class MedTestListTypeToken extends TypeToken<List<TestPreviewModel>> {
    public MedTestListTypeToken(SelectTestFragment fragment) {
    }
}

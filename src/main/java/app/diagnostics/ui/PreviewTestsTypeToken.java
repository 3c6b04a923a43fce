/*
 * Gson type token that keeps List<TestPreviewModel> available at runtime, so a JSON array can be
 * read into a typed list of preview models.
 */
package app.diagnostics.ui;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import java.util.List;

public class PreviewTestsTypeToken extends TypeToken<List<TestPreviewModel>> {

    public PreviewTestsTypeToken(PreviewTestsFragment previewTestsFragment) {
        super();
    }
}

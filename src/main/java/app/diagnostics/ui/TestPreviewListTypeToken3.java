package app.diagnostics.ui;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import java.util.List;

/**
 * Captures List<TestPreviewModel> as a runtime type for Gson deserialization.
 */
public class TestPreviewListTypeToken3 extends TypeToken<List<TestPreviewModel>> {

    public TestPreviewListTypeToken3(PreviewTestsFragment previewTestsFragment) {
        super();
    }
}

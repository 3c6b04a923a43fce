/*
 * Gson TypeToken subclass that captures List<TestPreviewModel> so JSON arrays can be read into
 * that generic list type.
 */
package app.diagnostics.ui;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import java.util.List;

public class TestPreviewListTypeToken extends TypeToken<List<TestPreviewModel>> {
    public TestPreviewListTypeToken(final AppointmentOtpFragment fragment) {
    }
}

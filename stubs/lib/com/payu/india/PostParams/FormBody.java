// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// URL-encoded form fields of PayU's post data.
package com.payu.india.PostParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FormBody {
    private FormBody() {
    }

    static void add(StringBuilder body, String name, String value) {
        if (body.length() > 0) body.append('&');
        try {
            body.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Builds the post data of a merchant web service command; a missing key, command or hash is refused.
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PostData;

public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    public PostData getMerchantWebServicePostParams() {
        if (isEmpty(service.getKey())) return new PostData(5002, "Mandatory param key is missing");
        if (isEmpty(service.getCommand())) return new PostData(5003, "Mandatory param command is missing");
        if (isEmpty(service.getHash())) return new PostData(5004, "Mandatory param hash is missing");
        StringBuilder body = new StringBuilder();
        FormBody.add(body, "key", service.getKey());
        FormBody.add(body, "command", service.getCommand());
        FormBody.add(body, "hash", service.getHash());
        FormBody.add(body, "var1", service.getVar1());
        if (service.getVar2() != null) FormBody.add(body, "var2", service.getVar2());
        return new PostData(0, body.toString());
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

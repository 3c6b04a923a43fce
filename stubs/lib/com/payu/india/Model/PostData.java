// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Outcome of building a request: code 0 with the post data as result, or an error code and text.
package com.payu.india.Model;

public class PostData {
    private final int code;
    private final String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() { return code; }
    public String getResult() { return result; }

    @Override
    public String toString() { return code + " " + result; }
}

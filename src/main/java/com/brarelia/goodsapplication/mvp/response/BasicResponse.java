package com.brarelia.goodsapplication.mvp.response;

/** Common answer of every request: result code ("01" success, "09" session over) and msg; Gson fills it. */
public class BasicResponse {
    /**
     * Compared as strings, so "1" does not equal "01".
     */
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}

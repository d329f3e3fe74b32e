package com.brarelia.goodsapplication.mvp.model;

/** The answer of sendsmscode (pd): the code sent. */
public class MsgModle {
    /**
     * The code is kept as text, so any leading zeros survive.
     */
    private String code;

    public String getCode() {
        return code;
    }
}

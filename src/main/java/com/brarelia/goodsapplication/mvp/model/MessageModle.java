/*
 * Holds a message's title, content, time and face as strings, exposed only through getters with no
 * setters.
 */
package com.brarelia.goodsapplication.mvp.model;

/** A message row of newslist. */
public class MessageModle {
    private String title;
    private String content;
    private String crttm;
    private String face;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCrttm() {
        return crttm;
    }

    public String getFace() {
        return face;
    }
}

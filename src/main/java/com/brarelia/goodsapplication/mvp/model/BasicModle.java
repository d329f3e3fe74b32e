package com.brarelia.goodsapplication.mvp.model;

/** The pd of regist / loginpwd answers (RegistResponse): the server sends none, nothing is read. */
public class BasicModle {
}

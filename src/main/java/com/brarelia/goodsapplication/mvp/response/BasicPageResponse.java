package com.brarelia.goodsapplication.mvp.response;

/** Paging part (pd) of a list answer: total page count and the page asked, both as strings. */
public class BasicPageResponse {
    /**
     * Both are strings; CouponActivity reads them with Integer.parseInt, so both must hold digits.
     */
    private String totalpage;
    private String currentPage;

    public String getTotalpage() {
        return totalpage;
    }

    public String getCurrentPage() {
        return currentPage;
    }
}

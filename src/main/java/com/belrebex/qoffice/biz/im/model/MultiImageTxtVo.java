/*
 * The payload of a multi-article message: its list of articles, filled from JSON.
 */
package com.belrebex.qoffice.biz.im.model;

import java.util.List;

public class MultiImageTxtVo {

    private List<Articles> articles;

    public List<Articles> getArticles() {
        return articles;
    }

}

/*
 * Pairs a piece of content with its content type, both public and set by the constructor.
 */
package com.peltezo.vidalhealth.TPA.model;

public class CardPrevilageModel {
    public String content,content_type;

    public CardPrevilageModel(String content, String content_type) {
        this.content = content;
        this.content_type = content_type;
    }
}

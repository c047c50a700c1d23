/*
 * Holds one message string, which has no setter and no constructor argument.
 */
package com.wellalix.dailyirannews.models;

public class LikeNewsResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}

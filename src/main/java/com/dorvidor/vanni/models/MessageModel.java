/*
 * Holds one message row as strings: its row id, its text and its favourite flag.
 */
package com.dorvidor.vanni.models;

/**
 * One row of the message or favourites table.
 */
public class MessageModel {
    private String id;
    private String message;
    /**
     * A value of "1" marks a favourite; the tests store "0" or leave it null otherwise.
     */
    private String is_Fav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIs_Fav() {
        return is_Fav;
    }

    public void setIs_Fav(String is_Fav) {
        this.is_Fav = is_Fav;
    }
}

package com.lanrivio.sleeptherapynew.model;

/**
 * A contact-us message as it is sent to the online database.
 */
public class MessageData {
    String dateString;
    String email;
    String message;

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

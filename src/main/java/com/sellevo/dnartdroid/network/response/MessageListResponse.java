package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Album;

import java.util.ArrayList;

/**
 * A page of collection folders (ResponseParser.fillFolders): success is "has more", status the
 * next offset (-1 at the end).
 */
public class MessageListResponse extends RequestResponse {

    private boolean success;
    private int status;
    private ArrayList<Album> messages;

    public int getStatus() {
        return status;
    }

    public ArrayList<Album> getMessages() {
        return messages;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessages(ArrayList<Album> messages) {
        this.messages = messages;
    }
}

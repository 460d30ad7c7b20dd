/*
 * A mutable holder of shared content, filled through setters and read by the executors; every
 * field starts null except the message type, which starts as TEXT.
 */
package com.ut.share.data;

/**
 * What is shared: title, text, link and an image (local path or url).
 */
public class ShareData {
    public enum MessageType {
        TEXT, IMAGE, MEDIA
    }

    private String title;
    private String text;
    private String link;
    private String imageUrl;
    /**
     * ShareTargetController.deliver sends this path when it is non-empty and falls back to
     * imageUrl otherwise, so setting both makes the path win.
     */
    private String imagePath;
    private String businessId;
    /**
     * Defaults to TEXT; no setter checks the content against the type, and null may be set.
     */
    private MessageType type = MessageType.TEXT;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }
}

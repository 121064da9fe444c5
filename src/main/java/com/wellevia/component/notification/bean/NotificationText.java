/*
 * Holds the texts for a download notification in three optional parts: progress (title,
 * percentage, detail), completion and failure (title and content each). Every field and part
 * starts null and stays null until set; NotificationTextConfig fills them from JSON and leaves a
 * part null when its section fails to parse.
 */
package com.wellevia.component.notification.bean;

public class NotificationText {
    /**
     * Texts shown while a download runs; percentage is kept as a string, so any formatting comes
     * from whoever sets it.
     */
    public static class ProgressText {
        private String title = null;
        private String percentage = null;
        private String detail = null;

        public ProgressText() {
        }

        public String getDetail() {
            return detail;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getTitle() {
            return title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Texts for a finished download; it has the same two fields as FailText but is a separate
     * type.
     */
    public static class CompleteText {
        private String title = null;
        private String content = null;

        public CompleteText() {
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class FailText {
        private String title = null;
        private String content = null;

        public FailText() {
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each part may be null, so callers must check what a getter returns before reading its texts.
     */
    private ProgressText progress = null;
    private CompleteText complete = null;
    private FailText fail = null;

    public NotificationText() {
    }

    public void setProgress(ProgressText progress) {
        this.progress = progress;
    }

    public CompleteText getComplete() {
        return complete;
    }

    public void setComplete(CompleteText complete) {
        this.complete = complete;
    }

    public void setFail(FailText fail) {
        this.fail = fail;
    }

    public FailText getFail() {
        return fail;
    }

    public ProgressText getProgress() {
        return progress;
    }
}

/*
 * Base class for form checks: a subclass's validate records each failure through appendMessage and
 * setTitle, and the caller then reads getTitle and the newline-joined getMessages.
 */
package nl.welnotro.ui.validation;

import android.content.Context;

public abstract class FormValidator<T> {

    /**
     * Grows for the whole life of the instance and nothing here clears it, so messages from
     * earlier validate calls stay and make later results false.
     */
    protected StringBuilder messages;
    protected String title;

    public FormValidator() {
        messages = new StringBuilder();
    }

    public abstract boolean validate(Context context, T t);

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getMessages() {
        return messages.toString();
    }

    protected void appendMessage(String message) {

        if (messages.length() > 0) {
            messages.append("\n");
        }
        messages.append(message);
    }
}

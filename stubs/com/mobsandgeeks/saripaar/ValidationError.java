/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. A view that
 * failed validation and the rules it failed, in the order they were checked.
 */
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class ValidationError {

    private final View view;
    private final List<Rule> failedRules;

    ValidationError(View view, List<Rule> failedRules) {
        this.view = view;
        this.failedRules = failedRules;
    }

    public View getView() {
        return view;
    }

    public List<Rule> getFailedRules() {
        return failedRules;
    }

    /**
     * The messages of all failed rules, one per line.
     */
    public String getCollatedErrorMessage(Context context) {
        StringBuilder message = new StringBuilder();
        for (Rule rule : failedRules) {
            message.append(rule.getMessage(context)).append('\n');
        }
        return message.toString().trim();
    }
}

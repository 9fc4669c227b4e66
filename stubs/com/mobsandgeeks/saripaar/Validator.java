/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. Checks the
 * TextView fields of a controller (an activity) that carry the rule annotations @NotEmpty,
 * @Length, @Min, @Max, @DecimalMin and @DecimalMax, plus the QuickRules added with put(), and
 * reports the outcome to the ValidationListener. Views that are hidden or disabled are skipped.
 */
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.DecimalMax;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Max;
import com.mobsandgeeks.saripaar.annotation.Min;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Validator {

    private final Object controller;
    private ValidationListener validationListener;

    /** Rules of each view, views in the order their fields are declared; built on first use. */
    private Map<View, List<Rule>> viewRules;

    /**
     * @param controller  the object whose annotated view fields are checked
     */
    public Validator(Object controller) {
        this.controller = controller;
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    /**
     * Adds rules for a view, checked after its annotation rules.
     */
    @SafeVarargs
    public final <VIEW extends View> void put(VIEW view, QuickRule<VIEW>... quickRules) {
        List<Rule> rules = rules().get(view);
        if (rules == null) {
            rules = new ArrayList<>();
            viewRules.put(view, rules);
        }
        for (QuickRule<VIEW> rule : quickRules) {
            rules.add(rule);
        }
    }

    /**
     * Removes all rules of the view, so it is no longer checked.
     */
    public void removeRules(View view) {
        rules().remove(view);
    }

    /**
     * Checks every shown and enabled view against all its rules, then calls onValidationSucceeded,
     * or onValidationFailed with one error per failing view.
     */
    @SuppressWarnings("unchecked")
    public void validate() {
        List<ValidationError> errors = new ArrayList<>();
        for (Map.Entry<View, List<Rule>> entry : rules().entrySet()) {
            View view = entry.getKey();
            if (!view.isShown() || !view.isEnabled()) {
                continue;
            }
            List<Rule> failed = new ArrayList<>();
            for (Rule rule : entry.getValue()) {
                Object data = rule instanceof QuickRule
                        ? view : ((TextView) view).getText().toString();
                if (!rule.isValid(data)) {
                    failed.add(rule);
                }
            }
            if (!failed.isEmpty()) {
                errors.add(new ValidationError(view, failed));
            }
        }
        if (errors.isEmpty()) {
            validationListener.onValidationSucceeded();
        } else {
            validationListener.onValidationFailed(errors);
        }
    }

    /**
     * The rules of each view: built on first use from the rule annotations on the view fields of
     * the controller and its superclasses, each field's rules in the order of its annotations.
     */
    private Map<View, List<Rule>> rules() {
        if (viewRules != null) {
            return viewRules;
        }
        viewRules = new LinkedHashMap<>();
        for (Class<?> c = controller.getClass(); c != null && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                List<Rule> rules = new ArrayList<>();
                for (Annotation annotation : field.getAnnotations()) {
                    Rule rule = TextRule.of(annotation);
                    if (rule != null) {
                        rules.add(rule);
                    }
                }
                if (!rules.isEmpty()) {
                    try {
                        field.setAccessible(true);
                        viewRules.put((View) field.get(controller), rules);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return viewRules;
    }

    /**
     * A rule annotation applied to the text of a TextView.
     */
    private static final class TextRule extends Rule<String> {

        private final Annotation annotation;
        private final String message;

        private TextRule(Annotation annotation, String message) {
            this.annotation = annotation;
            this.message = message;
        }

        static TextRule of(Annotation a) {
            if (a instanceof NotEmpty) {
                return new TextRule(a, ((NotEmpty) a).message());
            } else if (a instanceof Length) {
                return new TextRule(a, ((Length) a).message());
            } else if (a instanceof Min) {
                return new TextRule(a, ((Min) a).message());
            } else if (a instanceof Max) {
                return new TextRule(a, ((Max) a).message());
            } else if (a instanceof DecimalMin) {
                return new TextRule(a, ((DecimalMin) a).message());
            } else if (a instanceof DecimalMax) {
                return new TextRule(a, ((DecimalMax) a).message());
            }
            return null;
        }

        /**
         * Text that is no number fails the number rules.
         */
        @Override
        public boolean isValid(String text) {
            try {
                if (annotation instanceof NotEmpty) {
                    return text.length() > 0;
                } else if (annotation instanceof Length) {
                    Length length = (Length) annotation;
                    return text.length() >= length.min() && text.length() <= length.max();
                } else if (annotation instanceof Min) {
                    return Integer.parseInt(text.trim()) >= ((Min) annotation).value();
                } else if (annotation instanceof Max) {
                    return Integer.parseInt(text.trim()) <= ((Max) annotation).value();
                } else if (annotation instanceof DecimalMin) {
                    return Double.parseDouble(text.trim()) >= ((DecimalMin) annotation).value();
                } else {
                    return Double.parseDouble(text.trim()) <= ((DecimalMax) annotation).value();
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public String getMessage(Context context) {
            return message;
        }
    }

    /**
     * Receives the outcome of validate().
     */
    public interface ValidationListener {

        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }
}

package com.lormenia.linux.tm.rse.core.software;

/**
 * Raised when unable to act on application container.
 */
public class ApplicationContainerException extends Exception {

    /**
     * Fixed serial id. Keep it unless the serialized form is meant to change.
     */
    private static final long serialVersionUID = 4909589758400890365L;
    
    /**
     * Instantiates a new application container exception.
     *
     * @param e the root exception
     */
    public ApplicationContainerException(Exception e) {
        // With only a cause, the message becomes the cause's toString().
        super(e);
    }
    
    /**
     * Instantiates a new application container exception.
     *
     * @param message the message
     */
    public ApplicationContainerException(String message) {
        super(message);
    }
    
    /**
     * Instantiates a new application container exception.
     *
     * @param message the message
     * @param e the root exception
     */
    public ApplicationContainerException(String message, Exception e) {
        super(message, e);
    }

}

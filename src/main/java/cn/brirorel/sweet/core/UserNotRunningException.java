/*
 * Unchecked error that UserManager throws when user-scoped state is requested while no user is
 * started.
 */
package cn.brirorel.sweet.core;

public class UserNotRunningException extends RuntimeException {

    public UserNotRunningException() {

    }

    public UserNotRunningException(String message) {
        super(message);
    }
    
}

/*
 * Mutable holder for a logged-in flag. withLoggedIn sets the flag and returns the same instance,
 * so an event can be built and posted in one expression.
 */
package app.model;

public class LogoutEvent {
    public boolean loggedIn;

    public LogoutEvent withLoggedIn(boolean val) {
        loggedIn = val;
        return this;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }
}

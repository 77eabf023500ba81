package com.mingle.twine.managers;

import com.mingle.twine.models.User;

/** Holds the signed-in user, put here by sign-in; null while nobody is signed in. */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private User currentUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }
}

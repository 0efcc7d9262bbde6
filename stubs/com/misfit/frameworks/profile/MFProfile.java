/*
 * Stand-in for the maker's profile SDK (com.misfit.frameworks.profile), which cannot be had: signs
 * the user up and in against the cloud API (through MFNetwork), keeps the signed-in user (MFUser)
 * and sends the changes made to it. Callbacks come on the main thread; onFail gets the HTTP code,
 * or MFNetwork.NO_CONNECTION when the server could not be reached.
 */
package com.misfit.frameworks.profile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.PortfolioApp;

import java.util.ArrayList;
import java.util.List;

public class MFProfile {
    private static final MFProfile instance = new MFProfile();

    private final List<OnProfileChange> listeners = new ArrayList<>();

    public interface Callback {
        void onSuccess();

        void onFail(MFResponse response, int errorCode);
    }

    /** Told when the signed-in user changes: signed in, updated or signed out (null). */
    public interface OnProfileChange {
        void onProfileChange(MFUser user);
    }

    public static MFProfile getInstance() {
        return instance;
    }

    public MFUser getCurrentUser() {
        return MFUser.getCurrentUser(PortfolioApp.getInstance());
    }

    public void addProfileChangeListener(OnProfileChange listener) {
        listeners.add(listener);
    }

    public void removeProfileChangeListener(OnProfileChange listener) {
        listeners.remove(listener);
    }

    /** Creates the account; on success the new user is the signed-in one. 409: e-mail taken. */
    public void signUp(MFUser user, String password, Callback callback) {
        JsonObject body = new Gson().toJsonTree(user).getAsJsonObject();
        body.addProperty("password", password);
        send("POST", "/users", body, true, callback);
    }

    /** Signs in; on success the user is the signed-in one. 401: wrong e-mail or password. */
    public void login(String email, String password, Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        send("POST", "/users/login", body, true, callback);
    }

    /** Sends the user's changes; on success they are kept as the signed-in user. */
    public void updateCurrentUser(MFUser user, Callback callback) {
        send("PUT", "/users/" + user.getUserId(), new Gson().toJsonTree(user).getAsJsonObject(), true, callback);
    }

    /** 401: the current password is wrong. */
    public void changePassword(String currentPassword, String newPassword, Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("currentPassword", currentPassword);
        body.addProperty("newPassword", newPassword);
        send("POST", "/users/" + getCurrentUser().getUserId() + "/password", body, false, callback);
    }

    /** Asks the server to e-mail a password reset link. 404: no account has this e-mail. */
    public void requestPasswordReset(String email, Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        send("POST", "/users/password/reset", body, false, callback);
    }

    /** Deletes the account; on success nobody is signed in. */
    public void deleteAccount(Callback callback) {
        send("DELETE", "/users/" + getCurrentUser().getUserId(), null, false, new Callback() {
            @Override
            public void onSuccess() {
                logout();
                callback.onSuccess();
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                callback.onFail(response, errorCode);
            }
        });
    }

    public void logout() {
        setCurrentUser(null);
    }

    private void setCurrentUser(MFUser user) {
        MFUser.setCurrentUser(PortfolioApp.getInstance(), user);
        for (OnProfileChange listener : new ArrayList<>(listeners)) {
            listener.onProfileChange(user);
        }
    }

    private void send(final String method, final String path, final JsonObject body, final boolean keepsUser,
                      final Callback callback) {
        MFNetwork.getInstance(PortfolioApp.getInstance()).execute(new MFBaseRequest(PortfolioApp.getInstance()) {
            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public String getBody() {
                return body == null ? null : body.toString();
            }

            @Override
            public MFResponse initResponse() {
                return new UserResponse();
            }
        }, new MFNetwork.MFServerResultCallback() {
            @Override
            public void onSuccess(MFResponse response) {
                if (keepsUser) {
                    setCurrentUser(((UserResponse) response).user);
                }
                callback.onSuccess();
            }

            @Override
            public void onFail(int errorCode, MFResponse response) {
                callback.onFail(response, errorCode);
            }
        });
    }

    private static class UserResponse extends MFResponse {
        MFUser user;

        @Override
        public void parse(JsonObject json) {
            if (json.has("user")) {
                user = new Gson().fromJson(json.get("user"), MFUser.class);
            }
        }
    }
}

/*
 * Declares user and dynamic list queries; each list method takes a UserListP or DynamicListP
 * request and answers the same type, except fetchDynamics, which takes none.
 * ServiceLocator.profileController() returns UserListServiceImpl.instance() as this type.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.UserListP;

public interface UserListService {

    void loadUsers(UserListP req, RequestDataCallback<UserListP> cb);

    void fetchNearbyUsers(UserListP req, RequestDataCallback<UserListP> cb);

    void fetchDynamics(RequestDataCallback<DynamicListP> cb);

    void fetchUsers(UserListP req, RequestDataCallback<UserListP> cb);

    void fetchDynamicsByType(String type, DynamicListP req, RequestDataCallback<DynamicListP> cb);

    /**
     * Adds a type string to the plain loadUsers request.
     */
    void loadUsersByKey(String type, UserListP req, RequestDataCallback<UserListP> cb);

    void fetchFollowingUsers(UserListP req, RequestDataCallback<UserListP> cb);

    void fetchFriendUsers(UserListP req, RequestDataCallback<UserListP> cb);
}

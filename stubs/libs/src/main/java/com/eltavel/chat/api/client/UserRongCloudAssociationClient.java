// Stand-in for the platform's private library class: only the members this service calls.
package com.eltavel.chat.api.client;

/**
 * Links between users and their chat accounts in the chat service. The service calls none of its
 * methods; its paths would start with /api/v1/chat-user.
 */
public interface UserRongCloudAssociationClient {
}

// Stand-in for the platform's private library class: only the members this service calls.
package com.eltavel.chat.api.client;

/**
 * Chat group information of the chat service. The service calls none of its methods; its paths
 * would start with /api/v1/chat-group-info.
 */
public interface RongCloudGroupInfoClient {
}

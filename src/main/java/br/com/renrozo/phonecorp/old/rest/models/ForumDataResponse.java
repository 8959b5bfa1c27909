package br.com.renrozo.phonecorp.old.rest.models;

import java.util.List;

/**
 * The forum's unread topics, as PreferenceHelper caches them.
 */
public class ForumDataResponse {

    public int unreadCount;
    public List<Long> topicIds;
}

/*
 * Checks that NotifyResponse.fromJson maps the server's short keys: p to records (each with id, t
 * for title, d and p for priority), sl to apps, and status as is.
 */
package com.mc.xiaomi1.helper.notifysupporter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The supporter server's answer is read by its short JSON keys. */
public class NotifyResponseTest {

    @Test
    public void readsRecordsAndAppsByTheirKeys() throws Exception {
        NotifyResponse response = NotifyResponse.fromJson(
                "{\"status\":1,\"p\":[{\"id\":7,\"t\":\"Title\",\"d\":\"Text\",\"p\":2}],\"sl\":[]}");
        assertEquals(1, response.status);
        assertEquals(1, response.records.size());
        NotifyRecord record = response.records.get(0);
        assertEquals(7, record.id);
        assertEquals("Title", record.title);
        assertEquals(2, record.priority);
        // An empty sl array gives an empty apps list, not null.
        assertEquals(0, response.apps.size());
    }

    @Test
    public void aMissingListStaysNull() throws Exception {
        // Without a p key the records list is left null rather than made empty.
        assertNull(NotifyResponse.fromJson("{\"status\":0}").records);
    }
}

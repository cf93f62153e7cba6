/*
 * Builds NDEF-discovered intents from MIME records named uid, type, pid, ip and role, and feeds
 * them to the go-go card and doll parsers. It then checks how DollRoleCache binds a scanned doll
 * to a listed role.
 */
package app.nfc.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.ralbetec.ccc.nfc.NfcInfoType;
import com.ralbetec.ccc.nfc.NfcTagInfo;
import com.ralbetec.ccc.nfc.doll.DollRoleCache;
import com.ralbetec.ccc.nfc.doll.DollRoleInfo;
import com.ralbetec.ccc.nfc.doll.SimpleDollRoleInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag parsers' rules (which tag is a go-go card, which a doll) and the doll cache's bind flags. */
@RunWith(RobolectricTestRunner.class)
public class NfcRecordParserTest {

    private static final byte[] ID = {0x04, (byte) 0xC3, (byte) 0xD2, (byte) 0xE1};
    /**
     * UID goes with the tag id ID. A uid record with another value is refused, as the reads with
     * "04C3D2E2" show.
     */
    private static final String UID = "04C3D2E1";

    @Test
    public void goGoCardNeedsItsTypeAndAPidForType1() {
        GogoCardRecordParser parser = new GogoCardRecordParser();
        // The type record holds a raw byte, not ASCII text; type 2 needs no other record.
        assertTrue(parser.readTag(tag(ID, text("uid", UID), record("type", new byte[]{2}))));
        NfcTagInfo card = parser.getCurrentTag();
        assertEquals(NfcInfoType.TYPE_GOGO_CARD, card.getNfcType());
        assertEquals(2, card.getType());
        assertEquals(UID, card.getUid());

        assertFalse(parser.readTag(tag(ID, text("uid", UID), record("type", new byte[]{1}))));
        // The failed read clears the card from the read before, so getCurrentTag is null.
        assertNull(parser.getCurrentTag());
        // Type 1 is accepted once a pid record is added, and its pid is kept.
        assertTrue(parser.readTag(tag(ID, text("uid", UID), record("type", new byte[]{1}), text("pid", "P1"))));
        assertEquals("P1", parser.getCurrentTag().getPid());
        // a type that is no card's (3, or hex digits that are no number), a uid record of another tag, no type at all
        assertFalse(parser.readTag(tag(ID, text("uid", UID), record("type", new byte[]{3}))));
        assertFalse(parser.readTag(tag(ID, text("uid", UID), record("type", new byte[]{0x0A}))));
        assertFalse(parser.readTag(tag(ID, text("uid", "04C3D2E2"), record("type", new byte[]{2}))));
        assertFalse(parser.readTag(tag(ID, text("uid", UID), text("ip", "3"), text("role", "7"))));
    }

    @Test
    public void dollNeedsItsUidAndPositiveIds() {
        DollRecordParser parser = new DollRecordParser();
        // ip and role are ASCII digits that become the ids 3 and 7.
        assertTrue(parser.readTag(tag(ID, text("ip", "3"), text("role", "7"), text("uid", UID))));
        NfcTagInfo doll = parser.getCurrentTag();
        assertEquals(NfcInfoType.TYPE_DOLL, doll.getNfcType());
        assertEquals(3, doll.getIpID());
        assertEquals(7, doll.getRoleID());

        // Role 0 is refused, as are a uid of another tag and a missing uid.
        assertFalse(parser.readTag(tag(ID, text("ip", "3"), text("role", "0"), text("uid", UID))));
        assertFalse(parser.readTag(tag(ID, text("ip", "3"), text("role", "7"), text("uid", "04C3D2E2"))));
        assertFalse(parser.readTag(tag(ID, text("ip", "3"), text("role", "7"))));
        // not an NDEF tag, no tag id
        assertFalse(parser.readTag(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)));
        assertFalse(parser.readTag(tag(new byte[0], text("ip", "3"), text("role", "7"), text("uid", UID))));
    }

    @Test
    public void cacheBindsOnlyListedDollsWithTheUsersFlags() {
        // INSTANCE is one object for the whole run, so both lists are emptied before this test
        // fills them.
        DollRoleCache.INSTANCE.getDollRoleList().clear();
        DollRoleCache.INSTANCE.getSimpleRoleList().clear();
        DollRoleInfo listed = new DollRoleInfo();
        listed.setDollIPID(3);
        listed.setDollRoleCode(8);
        DollRoleCache.INSTANCE.getDollRoleList().add(listed);
        // Only a listed doll with the same ip and role binds, so role 7 finds nothing.
        assertNull(DollRoleCache.INSTANCE.bindDollRole(UID, 3, 7));

        assertSame(listed, DollRoleCache.INSTANCE.bindDollRole(UID, 3, 8));
        // With no simple entry yet, the bind returns the listed doll but leaves its bind-role flag
        // off.
        assertFalse(listed.isBindRole());
        SimpleDollRoleInfo bound = new SimpleDollRoleInfo();
        bound.setDollIPID(3);
        bound.setDollRoleCode(8);
        // This entry has the same ip and role as the listed doll but another uid than the tag
        // being bound.
        bound.setDollUID("04B15E2A");
        DollRoleCache.INSTANCE.getSimpleRoleList().add(bound);
        DollRoleCache.INSTANCE.bindDollRole(UID, 3, 8);
        assertTrue(listed.isBindRole());
        assertFalse(listed.isBindUID());
        // Binding again sets bind-role, leaves bind-uid off while the uids differ, and stores the
        // scanned UID on the listed doll.
        assertEquals(UID, listed.getDollUID());
    }

    private static Intent tag(byte[] id, NdefRecord... records) {
        // Each tag is an NDEF-discovered intent with the id extra and one message of the given
        // records.
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(records)});
    }

    private static NdefRecord text(String type, String value) {
        return record(type, value.getBytes(StandardCharsets.US_ASCII));
    }

    private static NdefRecord record(String type, byte[] value) {
        // Each record is MIME media with the name as its MIME type, an empty id and the value as
        // payload.
        return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, type.getBytes(StandardCharsets.US_ASCII), new byte[0], value);
    }
}

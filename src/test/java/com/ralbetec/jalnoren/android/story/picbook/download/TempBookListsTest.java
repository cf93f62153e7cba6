/*
 * Builds one row of each temporary book type from a JSON array holding one entry and reads that
 * entry back through the row's accessor, checking one field per type.
 */
package com.ralbetec.jalnoren.android.story.picbook.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The picture, role and role-timeline entries a temporary book row keeps as JSON come back as those entries. */
public class TempBookListsTest {

    @Test
    public void storedListsParseIntoTheirEntries() {
        TempBookPictures pictures = new TempBookPictures(0L, 5, "", "[{\"id\":3,\"md5\":\"m\",\"startTime\":2000,\"url\":\"u.png\",\"path\":\"/p.png\"}]", 0L, 0L);
        Object picture = pictures.getPictureList().get(0);
        assertEquals("/p.png", ((BookPicture) picture).getPath());

        // The role name is non-ASCII text, so the parse must keep it intact.
        TempBookRoles roles = new TempBookRoles(0L, 5, "", "[{\"id\":4,\"md5\":\"m\",\"name\":\"兔子\",\"imgUrl\":\"r.png\",\"imgPath\":\"/r.png\",\"gifImgUrl\":\"\",\"gifImgPath\":\"\"}]", 0L, 0L);
        Object role = roles.parseList().get(0);
        assertEquals("兔子", ((BookRole) role).getName());

        // The entry's pictureId 3 and roleId 4 match the ids of the picture and role entries
        // above; only roleId is checked.
        TempBookRoleTimeLines timeLines = new TempBookRoleTimeLines(0L, 5, "", "[{\"md5\":\"m\",\"startTime\":1000,\"endTime\":3000,\"pictureId\":3,\"roleId\":4}]", 0L, 0L);
        Object timeLine = timeLines.getRoleTimeLines().get(0);
        assertEquals(4, ((BookRoleTimeLine) timeLine).getRoleId());
    }
}

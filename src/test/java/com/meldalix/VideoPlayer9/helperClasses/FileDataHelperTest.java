/*
 * Pins FileDataHelper's formatting: sizes of 0 or below give "0", and others scale by 1024 with a
 * unit (1572864 = 1.5 × 1024² → "1.5 MB"). Millisecond durations gain an hours field only from one
 * hour on (3725000 ms → 01:02:05).
 */
package com.meldalix.VideoPlayer9.helperClasses;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileDataHelperTest {

    @Test
    public void sizeIsZeroWithoutBytesAndScaledBy1024Otherwise() {
        assertEquals("0", FileDataHelper.getFileSize(0));
        assertEquals("0", FileDataHelper.getFileSize(-1));
        assertEquals("512 B", FileDataHelper.getFileSize(512));
        assertEquals("1.5 MB", FileDataHelper.getFileSize(1572864));
    }

    @Test
    public void durationShowsHoursOnlyFromAnHourOn() {
        assertEquals("01:05", FileDataHelper.getFileDurationFormated(65000));
        assertEquals("01:02:05", FileDataHelper.getFileDurationFormated(3725000));
    }
}

/*
 * Source of bytes for zip reading that may fail with ZipException.
 */
package app.zip;

import net.lingala.zip4j.exception.ZipException;

public interface ZipDataSource {
    int read(byte[] b, int offsetPos, int remainingLengthToRead) throws ZipException;
}

/*
 * Certificate over a full byte array whose first 25 bytes, zero-padded if shorter, feed the hash,
 * while equality compares every byte.
 */
package app.availability;

import java.util.Arrays;

public final class ByteCertificate extends CertificateHash {
    public final byte[] certificateBytes;

    public ByteCertificate(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.certificateBytes = data;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.certificateBytes;
    }
}

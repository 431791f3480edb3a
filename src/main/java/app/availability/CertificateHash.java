/*
 * Base for certificate objects that are compared locally and served over a binder. Subclasses
 * supply the bytes, and the constructor hashes a 25-byte fingerprint once. equals uses that hash
 * as a quick filter before comparing full bytes, and dispatchTransaction answers two codes with
 * the hash or the wrapped bytes.
 */
package app.availability;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import binder.BinderStub;
import common.CertificateInterface;
import common.Preconditions;
import parcel.ParcelConstants;
import wrapper.ObjectWrapper;

public abstract class CertificateHash extends BinderStub implements CertificateInterface {
    public final int hash;

    /**
     * Rejects any fingerprint that is not exactly 25 bytes long. The hash comes from this
     * fingerprint only, never from getCertificateBytes.
     */
    public CertificateHash(byte[] signingCertificateFingerprint) {
        super("com.google.android.gms.common.internal.ICertData", 2);
        Preconditions.checkArgument(signingCertificateFingerprint.length == 25);
        this.hash = Arrays.hashCode(signingCertificateFingerprint);
    }

    /**
     * Every Java platform must support ISO-8859-1, so the AssertionError path is not expected to
     * run. Each char becomes one byte, and characters outside Latin-1 are replaced.
     */
    public static byte[] encodeLatin1(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object expectedCertificateBytes) {
        if (expectedCertificateBytes != null && (expectedCertificateBytes instanceof CertificateInterface)) {
            try {
                // Keeps the RemoteException handler below valid for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateInterface obj = (CertificateInterface) expectedCertificateBytes;
                // Unequal hashes end the check with false. Equal hashes still need the full byte
                // comparison, since different arrays can share a hash.
                if (((CertificateHash) obj).hash == this.hash) {
                    byte[] certificateBytes = ((CertificateHash) obj).getCertificateBytes();
                    byte[] unwrap = (byte[]) new ObjectWrapper(certificateBytes).wrapped;
                    return Arrays.equals(getCertificateBytes(), unwrap);
                }
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel from, Parcel to) {
        // Code 2 writes the int hash, and code 1 writes the bytes wrapped in an ObjectWrapper as a
        // strong binder. Every other code returns false to report it as not handled.
        if (transactionCode != 1) {
            if (transactionCode != 2) {
                return false;
            }
            to.writeNoException();
            to.writeInt(this.hash);
            return true;
        }
        byte[] certificateBytes = getCertificateBytes();
        ObjectWrapper objectWrapper = new ObjectWrapper(certificateBytes);
        to.writeNoException();
        int flags = ParcelConstants.flags;
        to.writeStrongBinder(objectWrapper);
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public abstract byte[] getCertificateBytes();
}

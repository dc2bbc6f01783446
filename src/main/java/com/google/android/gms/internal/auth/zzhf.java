/*
 * Turns double and float access into the inherited long and int accessors zzj, zzi, zzn and zzm
 * through raw bit patterns. Boolean access goes to zzhi.zzC/zzq when the static flag zzhi.zza is
 * set, else to zzhi.zzD/zzr.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class zzhf extends zzhh {
    zzhf(Unsafe unsafe) {
        super(unsafe);
    }

    public final double zza(Object obj, long j) {
        return Double.longBitsToDouble(zzj(obj, j));
    }

    public final float zzb(Object obj, long j) {
        return Float.intBitsToFloat(zzi(obj, j));
    }

    public final void zzc(Object obj, long j, boolean z) {
        if (zzhi.zza) {
            zzhi.zzC(obj, j, z);
        } else {
            zzhi.zzD(obj, j, z);
        }
    }

    public final void zzd(Object obj, long j, double d) {
        zzn(obj, j, Double.doubleToLongBits(d));
    }

    public final void zze(Object obj, long j, float f) {
        zzm(obj, j, Float.floatToIntBits(f));
    }

    public final boolean zzf(Object obj, long j) {
        if (zzhi.zza) {
            return zzhi.zzq(obj, j);
        }
        return zzhi.zzr(obj, j);
    }
}

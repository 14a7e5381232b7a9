/*
 * Picks one device identifier per process by matching the device's manufacturer, brand, product,
 * display string, system properties, SDK level and installed packages, then hands off to a
 * matching reader class. getIdentifier runs a first-match chain of tests; the first reader whose
 * condition holds supplies the value, and an empty result is replaced by a fallback constant. The
 * result and a resolved flag are kept in static volatile fields, so later calls return the stored
 * value without running any reader again. Calls must come from a background thread, since the
 * readers run synchronously under a class-wide lock.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

public final class DeviceInfo {

    /**
     * Build values are captured once at class initialization, so every branch tests the same
     * snapshot for the life of the process.
     */
    private static final boolean isAndroidQ       = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private static final boolean isAndroidP       = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /**
     * A compile-time true, so the branch that tests it depends only on its vendor or property
     * check.
     */
    private static final boolean enabled          = true;
    private static final int     sdkInt           = Build.VERSION.SDK_INT;
    private static final String  manufacturer     = Build.MANUFACTURER;
    private static final String  brand            = Build.BRAND;
    private static final String  product          = Build.PRODUCT;
    /**
     * Written before the resolved flag inside the lock, so a thread that sees resolved as true
     * also sees this value.
     */
    private static volatile String cachedResult   = null;

    /**
     * Stays false if a call throws, either the main-thread check or a reader failure, so a later
     * call tries again.
     */
    private static volatile boolean resolved = false;

    // Resolves the identifier once (never on the main thread) by picking a reader that fits the device.
    public static String getIdentifier(Context context) {
        // Fast path without locking; the volatile read makes this double-checked locking correct.
        if (resolved) {
            return cachedResult;
        }
        // The lock is the PackageUtils class object, so it is shared with any other code that
        // synchronizes on that class.
        synchronized (PackageUtils.class) {
            // Re-checked under the lock because another thread may have finished resolving while
            // this one waited.
            if (resolved) {
                return cachedResult;
            }
            // Readers may block on services, providers or binders, so a main-thread call fails
            // before any work and leaves nothing cached.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalArgumentException(decode(new char[]{}, ""));
            }
            // Default kept when the matched branch runs no reader, for example when its SDK test
            // fails.
            String id = decode(new char[]{}, "");

            // When this file exists, no later branch is tried: below Android S the default stays
            // in id.
            if (PackageUtils.fileExists(decode(new char[]{}, ""))) {
                if (sdkInt >= Build.VERSION_CODES.S) {
                    id = PermissionIdReader.readIdWithPermission(context);
                }
            } else if (!TextUtils.isEmpty(
                    PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) {
                // The value comes from a property whose key is decoded by PropertyKeyReader, not
                // by this class.
                id = PackageUtils.invokeStringMethod(PropertyKeyReader.decode(new char[]{}, ""), "");
            } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                id = ServiceIdReader.readIdFromService(context);
            } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || !TextUtils.isEmpty(
                    PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) && sdkInt >= Build.VERSION_CODES.R && !hasSystemProperty()) {
                id = SettingsIdReader.readId(context);
            } else if (!isManufacturerOrBrand(decode(new char[]{}, "")) && !isManufacturerOrBrand(decode(new char[]{}, "")) && !hasSystemProperty()
                    && TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) {
                if ((isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""))) && isAndroidQ) {
                    id = ComponentIdReader.readIdFromComponent(context);
                } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || Build.DISPLAY.toUpperCase().contains(decode(new char[]{}, ""))) && isAndroidQ) {
                    ProviderIdCache cache = ProviderIdCache.getInstance();
                    // The shared cache instance resolves the value with its secondCache slot, so
                    // repeated lookups can reuse stored data.
                    id = cache.resolveValue(context, cache.secondCache);
                } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                    id = ProviderIdReader.readIdFromProvider(context);
                } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || product.toUpperCase().startsWith(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) && sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    // Both package names come from ComponentIdReaderB; if either is installed that
                    // reader wins, and ComponentIdReader2 is tried only when neither is.
                    if (PackageUtils.isPackageInstalled(context, ComponentIdReaderB.decode(new char[]{}, "")) || PackageUtils.isPackageInstalled(context, ComponentIdReaderB.decode(new char[]{}, ""))) {
                        id = ComponentIdReaderB.readIdFromComponent(context);
                    } else if (PackageUtils.isPackageInstalled(context, ComponentIdReader2.decode(new char[]{}, ""))) {
                        id = ComponentIdReader2.readIdFromComponent(context);
                    }
                } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                    id = ClassNameIdReader.readIdFromClassName(context);
                } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) && enabled) {
                    id = OaidProvider.getOaid(context);
                } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""))) && sdkInt >= Build.VERSION_CODES.M) {
                    id = ReflectiveIdReader.getReflectedId(context);
                } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                    id = ReflectiveOaidProvider.getOaidViaReflection(context);
                } else if (!TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "")) && isAndroidQ) {
                    id = ServiceIdReader2.readIdFromService(context);
                } else if ((isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""))) && isAndroidQ) {
                    id = AndroidIdReader.readAndroidId(context);
                } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                    id = DeviceIdReader.readDeviceId(context);
                } else if (isManufacturerOrBrand(decode(new char[]{}, "")) && isAndroidQ) {
                    id = PackageIdReader.readIdFromPackage(context);
                } else {
                    String prop = PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "");
                    // TextUtils.isEmpty guards against a null or empty value before the
                    // case-insensitive comparison.
                    if (!TextUtils.isEmpty(prop) && prop.equalsIgnoreCase(decode(new char[]{}, "")) && isAndroidQ) {
                        id = KeyguardIdReader.getSerialFromKeyguard(context);
                    } else if ((!TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "")) || isManufacturerOrBrand(decode(new char[]{}, ""))) && sdkInt >= Build.VERSION_CODES.S_V2) {
                        id = SecureSettingsReader.readIdFromSecureSettings(context);
                    } else if (PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "").contains(decode(new char[]{}, "")) && sdkInt >= Build.VERSION_CODES.M) {
                        id = BinderIdReader.readId(context);
                    }
                }
            } else {
                id = DeviceIdProvider.getId(context);
            }
            // Both null and empty reader results count as failure and are replaced, so callers
            // never get an empty string from a resolved call.
            if (TextUtils.isEmpty(id)) {
                cachedResult = decode(new char[]{}, "");
            } else {
                cachedResult = id;
            }
            // Set last, after cachedResult, so the fast path never sees resolved without its
            // value.
            resolved = true;
            return cachedResult;
        }
    }

    // Decodes an obfuscated string constant in place with the given key.
    private static String decode(final char[] chars, final String key) {
        final int keyLen = key.length();
        // Each position is transformed independently using its index i and the key character at i
        // modulo the key length, and the array is overwritten in place.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Characters above 255 are XORed with the low byte of the key character only; the high
            // byte passes through unchanged.
            if (c > 255) {
                char p = (char) (((c ^ (0x00FF & key.charAt(i % keyLen))) & 0x0000FFFF));
                chars[i] = p;
            } else {
                int a = c;
                int b = (i) & 255;
                // A right rotation by one bit within a byte: for a = 0x03, (0x03 << 7) | (0x03 >>
                // 1) = 0x181 | 0x01, masked to 0x81.
                int x = ((a << 7) | (a >> 1)) & 255;
                // Each step masks to 255, so the value stays a single byte through the add, XOR
                // and subtract steps that follow.
                x = (((x + b) & 255) ^ b) & 255;
                x = (x + 97) & 255;
                x = (((x << 7) & 255) ^ ((x >> 1) & 255)) & 255;
                x = (x - 159) & 255;
                // Rotates left by five bits, equivalent to right by three, before the final XOR
                // with the key byte.
                x = (((x << 5) & 255) | ((x >> 3) & 255)) & 255;
                int k = key.charAt(i % keyLen) & 255;
                x = (x ^ k) & 255;
                chars[i] = (char) x;
            }
        }
        return new String(chars);
    }

    private static boolean isTargetVendor() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    /**
     * Null or empty input gives false; otherwise a case-insensitive match against either the
     * manufacturer or the brand snapshot counts.
     */
    private static boolean isManufacturerOrBrand(String s) {
        if (s == null || s.isEmpty()) return false;
        return s.equalsIgnoreCase(manufacturer) || s.equalsIgnoreCase(brand);
    }

    private static boolean isVendorA() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isDisplayEmulated() {
        // Matches either of two vendor names or a marker found in the upper-cased Build.DISPLAY
        // string, the same test used inline for the cache-based branch.
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || Build.DISPLAY.toUpperCase().contains(decode(new char[]{}, ""));
    }

    private static boolean isVendorB() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isVendorC() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isVendorD() {
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isVendorE() {
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean hasVendorOrProperty() {
        // True on a vendor match or when the property read through PackageUtils is neither null
        // nor empty.
        return isManufacturerOrBrand(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean hasNonEmptySystemProperty() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean hasSystemProperty() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean isVendorF() {
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isAnyKnownVendor() {
        // Also accepts products whose upper-cased name starts with a prefix, combining five
        // alternative tests with OR.
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""))
                || product.toUpperCase().startsWith(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean hasPropertyOrVendor() {
        return isManufacturerOrBrand(decode(new char[]{}, "")) || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean hasNonEmptyPropertyAlt() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean isAnyVendorGroup() {
        return isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, "")) || isManufacturerOrBrand(decode(new char[]{}, ""))
                || !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean isVendorG() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean hasPropertyValueAlt() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean propertyContainsMarker() {
        // Calls contains on the returned property directly, so a null return would throw here.
        return PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "").contains(decode(new char[]{}, ""));
    }

    private static boolean hasPropertyOrBrand() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "")) || isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isVendorH() {
        return isManufacturerOrBrand(decode(new char[]{}, ""));
    }

    private static boolean isPropertyEqualToMarker() {
        String prop = PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "");
        // The property must be non-empty before the case-insensitive comparison, giving false
        // rather than an exception for a missing value.
        return !TextUtils.isEmpty(prop) && prop.equalsIgnoreCase(decode(new char[]{}, ""));
    }

    private static boolean hasPropertyValue() {
        return !TextUtils.isEmpty(PackageUtils.invokeStringMethod(decode(new char[]{}, ""), ""));
    }

    private static boolean hasPropertyFlag() {
        // Reports only whether the file exists; its contents are never read.
        return PackageUtils.fileExists(decode(new char[]{}, ""));
    }
}

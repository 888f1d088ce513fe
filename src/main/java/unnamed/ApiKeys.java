/*
 * Returns the string that CipherCore yields for one fixed lookup key.
 */
package unnamed;

import net.idik.lib.cipher.so.CipherCore;

public final class ApiKeys {
	public static final String getApiKey() {
		return CipherCore.get("2c5a6629cd859eb6d6d402c67fcc0d1d");
	}
}

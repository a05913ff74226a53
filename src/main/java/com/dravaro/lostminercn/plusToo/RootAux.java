/*
 * Reads the hosts file once and caches the answer in bloqueado. resetAdWait clears the cache so
 * the next isAdBlocked reads the file again. showAdWait shows the wait message as a toast.
 */
package com.dravaro.lostminercn.plusToo;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassePonte;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The ad wait before a remote game. Ads count as blocked when the system hosts file (which only a
 * rooted device can change) maps names other than localhost; then the remote game waits for an ad
 * that cannot come. The check is made once and made again after resetAdWait().
 */
public class RootAux {

	private static final String HOSTS = "/system/etc/hosts";
	/**
	 * A Boolean rather than a boolean, so that null can mean "not checked yet".
	 */
	private static Boolean bloqueado = null;

	public static boolean isAdBlocked() {
		if (bloqueado == null) {
			bloqueado = hostsMapeiaOutros();
		}
		return bloqueado;
	}

	public static void showAdWait() {
		ClassePonte.showtoast(Textos.getString(R.string.ui91));
	}

	public static void resetAdWait() {
		bloqueado = null;
	}

	/**
	 * Returns true at the first name that is neither "localhost" nor starts with "ip6-". A file
	 * whose only names are "localhost" and "ip6-localhost" gives false.
	 */
	private static boolean hostsMapeiaOutros() {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(HOSTS));
			String linha;
			while ((linha = br.readLine()) != null) {
				int c = linha.indexOf('#');
				// Comment text is cut first, so words after '#' are never taken as names.
				if (c >= 0) linha = linha.substring(0, c);
				// A blank line splits to a single element, so the name loop does not run for it.
				String[] partes = linha.trim().split("\\s+");
				// partes[0] is the address, the rest are names
				for (int i = 1; i < partes.length; i++) {
					if (!partes[i].equals("localhost") && !partes[i].startsWith("ip6-")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// no hosts file to read: nothing is blocked
		} finally {
			if (br != null) {
				try { br.close(); } catch (Exception ignore) {}
			}
		}
		return false;
	}
}

// Stand-in for the installer framework: a dotted product version such as 4.1.0.
package com.installshield.product;

public class SoftwareVersion implements Comparable<SoftwareVersion> {

	private String[] parts = new String[0];

	public SoftwareVersion() {
	}

	public SoftwareVersion(String dotted) {
		parts = dotted.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			Long.parseLong(parts[i]);
		}
	}

	public String getMajor() {
		return part(0);
	}

	public String getMinor() {
		return part(1);
	}

	private String part(int i) {
		return i < parts.length ? parts[i] : null;
	}

	// part by part as numbers; a missing part counts as 0
	public int compareTo(SoftwareVersion other) {
		for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
			long a = i < parts.length ? Long.parseLong(parts[i]) : 0;
			long b = i < other.parts.length ? Long.parseLong(other.parts[i]) : 0;
			if (a != b) {
				return a < b ? -1 : 1;
			}
		}
		return 0;
	}
}

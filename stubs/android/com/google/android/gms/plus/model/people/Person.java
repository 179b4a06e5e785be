/*
 * Stand-in for Google Play services' Google+ Person: the profile fields the app reads.
 */
package com.google.android.gms.plus.model.people;

public class Person {

	public static class Name {
		private final String givenName;
		private final String familyName;

		Name(String givenName, String familyName) {
			this.givenName = givenName;
			this.familyName = familyName;
		}

		public String getGivenName() {
			return givenName;
		}

		public String getFamilyName() {
			return familyName;
		}
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	private final String displayName;
	private final Name name;
	private final String birthday;
	private final String nickname;
	private final String currentLocation;
	private final Image image;

	public Person(String givenName, String familyName, String birthday, String nickname,
			String currentLocation, String imageUrl) {
		this.displayName = givenName + " " + familyName;
		this.name = new Name(givenName, familyName);
		this.birthday = birthday;
		this.nickname = nickname;
		this.currentLocation = currentLocation;
		this.image = new Image(imageUrl);
	}

	public String getDisplayName() {
		return displayName;
	}

	public Name getName() {
		return name;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public Image getImage() {
		return image;
	}
}

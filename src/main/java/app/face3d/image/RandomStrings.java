/*
 * Builds random strings from a shared SecureRandom: each of count characters is a digit with
 * chance 1/2, otherwise an upper- or lowercase letter with chance 1/4 each.
 */
package app.face3d.image;

import java.security.SecureRandom;

public class RandomStrings {
  public static SecureRandom random = new SecureRandom();

  public static String randomAlphanumeric(int count) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < count; i++) {
      if (random.nextInt(2) % 2 == 0) {
        if (random.nextInt(2) % 2 == 0) {
          char c = 'A';
          builder.append((char)(c + random.nextInt(26)));
        } else {
          char c = 'a';
          builder.append((char)(c + random.nextInt(26)));
        } 
      } else {
        // Appends a single digit 0 to 9.
        builder.append(random.nextInt(10));
      } 
    } 
    return builder.toString();
  }
}

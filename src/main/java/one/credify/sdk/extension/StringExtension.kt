/*
 * Masks personal strings for display, and both helpers return "-" for blank input.
 */
package one.credify.sdk.extension

// Masks every character except the first and the last, keeping spaces.
internal val String.hideName: String
    get() {
        if (this.isEmpty() || this.trim().isEmpty()) {
            return "-"
        }

        val charArray = this.trim().toCharArray()
        // Names of one or two characters are masked whole. A three-character name containing a
        // space, such as "a b", gives "* *", while "Bob" falls through to the loop and becomes
        // "B*b".
        when (charArray.size) {
            1 -> {
                return "*"
            }
            2 -> {
                return "**"
            }
            3 -> {
                if (charArray.contains(' ')) return "* *"
            }
        }
        // "Ann Lee" becomes "A** **e": indices 1 to size-2 are masked, and the space is kept.
        for (index in 1..charArray.size - 2) {
            if (charArray[index] != ' ') {
                charArray[index] = '*'
            }
        }
        return String(charArray)
    }

// Drops spaces and masks everything except the last four characters.
internal val String.hidePhoneNumber: String
    get() {
        if (this.isEmpty() || this.trim().isEmpty()) {
            return "-"
        }

        val charArray = this.trim().replace(" ", "").toCharArray()
        when (charArray.size) {
            1 -> {
                return "*"
            }
            2 -> {
                return "**"
            }
            3 -> {
                return "**"
            }
            4 -> {
                return "****"
            }
            else -> {
                // "0912 345 678" becomes "******5678". Inputs of one to four characters are masked
                // whole, but a three-character input yields only "**".
                for (index in 0..charArray.size - 5) {
                    charArray[index] = '*'
                }
                return String(charArray)
            }
        }
    }

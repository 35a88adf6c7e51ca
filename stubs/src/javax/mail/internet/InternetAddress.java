package javax.mail.internet;

import javax.mail.MessagingException;

/** Stand-in for JavaMail's InternetAddress: one address, checked for its @ and domain. */
public final class InternetAddress {
    private final String address;

    public InternetAddress(String address) throws MessagingException {
        String trimmed = address == null ? "" : address.trim();
        int at = trimmed.indexOf('@');
        if (at < 1 || at == trimmed.length() - 1 || trimmed.contains(" ")) {
            throw new MessagingException("Illegal address: " + address);
        }
        this.address = trimmed;
    }

    /** A comma-separated list of addresses. */
    public static InternetAddress[] parse(String list) throws MessagingException {
        String[] parts = list.split(",");
        InternetAddress[] addresses = new InternetAddress[parts.length];
        for (int i = 0; i < parts.length; i++) {
            addresses[i] = new InternetAddress(parts[i]);
        }
        return addresses;
    }

    @Override
    public String toString() {
        return address;
    }
}

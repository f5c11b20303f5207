/*
 * Holds one alternative operator's name, slug and logo. Equality and hashing both use the slug
 * alone, so instances can be matched or deduplicated in collections.
 */
package daltabex.com.earnmoney_in2.purchase.model;

/**
 * Another operator a number can be refilled with. Two are equal when their slugs are.
 */
public class AltOperator {
    String name;
    String slug;
    String logoImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    @Override
    public boolean equals(Object other) {
        // A null slug makes the instance unequal to everything, itself included.
        return other instanceof AltOperator && slug != null && slug.equals(((AltOperator) other).slug);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal slugs give equal hashes, and a null slug hashes to 0.
        return slug == null ? 0 : slug.hashCode();
    }
}

package unnamed;

/**
 * Stand-in for the mobile ads SDK's AdRequest: an empty request, made by its Builder.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package renderer;

public class QuantityRenderer extends AmountRenderer {

    public QuantityRenderer() {
        super("#,##0.##");
    }

}

package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConverterTest {

    private static void assertMaps(Converter converter, Object value, Object text) {
        assertEquals(text, converter.convertForward(value));
        assertEquals(value, converter.convertReverse(text));
    }

    @Test
    public void eachConverterMapsForwardAndBack() {
        assertMaps(new MasterStatusConverter(), 'I', "Inactive");
        assertMaps(new CustomerTypeConverter(), 'U', "Undeclared");
        assertMaps(new PaymentTypeConverter(), 'C', "Check");
        assertMaps(new SalesorderStatusConverter(), 'P', "Picklist");
        assertMaps(new TransactionStatusConverter(), 'A', "Approved");
        assertMaps(new TermTypeConverter(), '2', "Raw Materials");
        assertMaps(new DoubleConverter(), 12.5d, 12.5d);
        assertEquals(3d, new DoubleConverter().convertReverse(3L));
    }

    @Test
    public void comboModelsListTheNamesThatMapBackToCodes() {
        for (BaseConverter converter : new BaseConverter[]{new PaymentTypeConverter(), new TermTypeConverter()}) {
            ComboBoxModel model = converter.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                Object name = model.getElementAt(i);
                assertEquals(name, converter.convertForward(converter.convertReverse(name)));
            }
        }
    }

}

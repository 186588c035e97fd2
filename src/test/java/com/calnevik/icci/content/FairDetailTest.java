/*
 * Checks what the app start stores in Realm for the sample fair by reading fair id 1 from the
 * default instance and comparing ordered lists of ids, names and contact types. Order is part of
 * each check: contacts, halls, categories, events, exhibitors, filters and promotions are all
 * asserted as fixed sequences. The map helper turns a stored list into a plain list of one field,
 * so a whole sequence compares with a single assertEquals.
 */
package com.calnevik.icci.content;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.ContactType;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.model.Hall;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.model.Promotion;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** FairUtil.setupFairDetail: the sample fair's detail as the start stores it. */
@RunWith(RobolectricTestRunner.class)
public class FairDetailTest {

    @Rule
    public final TestRule backend = AppRunner.backend();

    /**
     * Maps each element through f into a new List in the same order, so the comparison is element
     * by element.
     */
    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    @Test
    public void fairDetailIsStoredWithExhibitorsEventsHallsFiltersAndPromotions() {
        AppRunner.startApp();
        // If nothing with id 1 were stored, findFirst would give null and the next line would
        // throw.
        Fair fair = Realm.getDefaultInstance().where(Fair.class).equalTo("id", 1L).findFirst();
        // The fair's own contacts keep this order of types: address, web, info.
        assertEquals(Arrays.asList(ContactType.ADDRESS, ContactType.WEB, ContactType.INFO), map(fair.getContacts(), Contact::getType));
        assertEquals(Arrays.asList("Hall 1", "Hall 2", "Hall 3"), map(fair.getHalls(), Hall::getName));
        assertEquals(Arrays.asList("Power Generation", "Renewable Energy", "Solar Panels", "Water Treatment", "Wind Turbines"),
                map(fair.getProductCategories(), ProductCategory::getName));

        // Events by date and time; a stand known to the fair is resolved.
        assertEquals(Arrays.asList(61L, 62L, 63L, 64L, 65L), map(fair.getEvents(), Event::getId));
        // The first event has no stand and stays null; the test asserts null, not an empty stand
        // object.
        assertEquals(Long.valueOf(501), fair.getEvents().get(1).getStand().getRoomId());
        assertNull(fair.getEvents().get(0).getStand());

        // The listing promotion's exhibitor comes first, then by name.
        assertEquals(Arrays.asList(12L, 13L, 11L, 14L, 15L), map(fair.getExhibitors(), Exhibitor::getId));
        // Index 2 is reached through the ordering asserted just above.
        Exhibitor solar = fair.getExhibitors().get(2);
        assertEquals("Turkey", solar.getCountry());
        // Each stand string joins hall name, stand number and room id, so one line checks all
        // three fields are stored.
        assertEquals(Arrays.asList("Hall 1 A10 501"), map(solar.getStands(), s -> s.getHallName() + " " + s.getStandNumber() + " " + s.getRoomId()));
        assertEquals(Arrays.asList(ContactType.ADDRESS, ContactType.PHONE, ContactType.FAX, ContactType.EMAIL, ContactType.WEB),
                map(solar.getContacts(), Contact::getType));
        // The web contact, last of the five, keeps its link.
        assertEquals("http://anadolusolar.example", solar.getContacts().get(4).getLink());
        assertEquals(Arrays.asList("Renewable Energy", "Solar Panels"), map(solar.getProductCategories(), ProductCategory::getName));
        Product inverter = solar.getProducts().get(1);
        assertEquals("SunLine Inverter", inverter.getName());
        assertEquals(Arrays.asList("Anadolu Solar", "http://anadolusolar.example/inverter.mp4"),
                map(inverter.getContacts(), c -> c.getType() == ContactType.VIDEO ? c.getLink() : c.getInfo()));
        // The exhibitor at index 3 has only phone and e-mail, so contact kinds it lacks are left
        // out, not stored empty.
        assertEquals(Arrays.asList(ContactType.PHONE, ContactType.EMAIL), map(fair.getExhibitors().get(3).getContacts(), Contact::getType));

        // Filters: categories as a tree, countries and halls of the exhibitors.
        assertEquals(Arrays.asList("Product Categories", "Countries", "Halls"), map(fair.getFilters(), Filter::getName));
        List<Filter> categories = fair.getFilters().get(0).getSubCategories();
        // Only top-level categories sit here; the flat category list above has five, two of which
        // nest under the second entry.
        assertEquals(Arrays.asList("Power Generation", "Renewable Energy", "Water Treatment"), map(categories, Filter::getName));
        assertEquals(Arrays.asList("Solar Panels", "Wind Turbines"), map(categories.get(1).getSubCategories(), Filter::getName));
        assertEquals(Arrays.asList("Germany", "Italy", "Turkey"), map(fair.getFilters().get(1).getSubCategories(), Filter::getName));
        assertEquals(Arrays.asList("Hall 1", "Hall 2", "Hall 3"), map(fair.getFilters().get(2).getSubCategories(), Filter::getName));

        // Every promotion is kept under its own id.
        assertEquals(Arrays.asList(71L, 72L, 73L, 74L, 75L, 76L), map(fair.getPromotions(), Promotion::getId));
        // The first exhibitor is tied to the listing promotion, which puts it ahead of the name
        // order.
        assertEquals(Promotion.PromotionName.EXHIBITORLISTPROMOTION1, fair.getExhibitors().get(0).getPromotionName());
    }
}

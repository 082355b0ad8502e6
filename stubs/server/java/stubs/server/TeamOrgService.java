/*
 * Part of the stand-in backend (see StubServer): the "TeamOrgSrv" service that opens a team, i.e.
 * the industry list a new team picks from, and the team (an organisation of type 2) with its
 * members.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.teamsrv.Industry;
import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.protocol.teamsrv.PIndustry;
import com.belrebex.protocol.teamsrv.TeamMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.struct;

/**
 * createTeam needs a logged-in connection (100 otherwise), a name (1 otherwise) and two members
 * besides the creator (2 otherwise). The creator administers the new team; a member whose mobile
 * number has no account yet gets one (without a password) and joins.
 */
public class TeamOrgService implements StubServer.Service {

    private final Directory directory;
    private final List<PIndustry> industries = new CopyOnWriteArrayList<>();

    public TeamOrgService(Directory directory) {
        this.directory = directory;
    }

    /** An industry of the list, with its sub-industries as "name:id". */
    public void addIndustry(int id, String name, String... subs) {
        PIndustry industry = new PIndustry();
        industry.setId(id);
        industry.setName(name);
        ArrayList<Industry> list = new ArrayList<>();
        for (String sub : subs) {
            Industry item = new Industry();
            item.setName(sub.split(":")[0]);
            item.setId(Integer.parseInt(sub.split(":")[1]));
            list.add(item);
        }
        industry.setSubIndustry(list);
        industries.add(industry);
    }

    /** The name of the industry or sub-industry that the code names; the code itself when none does. */
    String industryName(String code) {
        for (PIndustry industry : industries) {
            if (String.valueOf(industry.getId()).equals(code)) return industry.getName();
            for (Industry sub : industry.getSubIndustry()) {
                if (String.valueOf(sub.getId()).equals(code)) return sub.getName();
            }
        }
        return code;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getIndustry":
                return new StubServer.Reply(0).putList(industries);
            case "createTeam": {
                fields(in, 1);
                OrgTeamInfo info = struct(in, new OrgTeamInfo());
                Directory.Account me = session.account;
                if (me == null) return new StubServer.Reply(100);
                if (info.getTeamName() == null || info.getTeamName().trim().isEmpty()) return new StubServer.Reply(1);
                List<Directory.Account> members = new ArrayList<>();
                if (info.getMembers() != null) {
                    for (TeamMemberInfo member : info.getMembers().values()) {
                        Directory.Account account = directory.accounts.get(member.getMobile());
                        if (account == null) account = directory.addAccount(member.getMobile(), null, member.getName());
                        if (account != me) members.add(account);
                    }
                }
                if (members.size() < 2) return new StubServer.Reply(2);
                Directory.Org team = directory.addOrg(info.getTeamName().trim(), 2, me);
                if (info.getCity() != null) team.address = info.getCity();
                for (Directory.Account member : members) directory.addMember(team, member);
                return new StubServer.Reply(0).putLong(team.orgId).putString("");
            }
            default:
                return null;
        }
    }
}
